// Stands in for the link SDK's link callback.
package linking

interface LinkCallback
