// Stands in for the camera plugin's listener callback type.
package listeners

interface ListenerCallback
