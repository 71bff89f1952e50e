// Stand-in for a library's source type.
package hb

interface j
