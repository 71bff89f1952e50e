// Stand-in for a library's source type.
package yb

interface a_2
