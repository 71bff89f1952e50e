// Stands in for the messaging and channel listener types.
package messaging

enum class DismissType { AUTO }
