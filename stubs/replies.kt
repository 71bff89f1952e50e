// Stands in for the channel reply types.
package replies

interface ReplyHandler
