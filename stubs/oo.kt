// Stand-in for a language runtime's null-value exception.
package oo

class b_2(message: String) : NullPointerException(message)
