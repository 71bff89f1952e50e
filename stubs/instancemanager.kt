// Stands in for the pigeon instance manager's strong references.
package instancemanager

class StrongRefHolder(@JvmField val identifier: Long)
