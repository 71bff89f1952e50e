// Stand-in for a media library's header-name helper.
package l4

object n_2 {
    fun a(name: String) = name
}
