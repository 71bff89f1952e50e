// Stands in for the Flutter Firestore plugin's query parser.
package queries

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.e1_2
import io.flutter.plugins.firebase.firestore.b0_2

object QueryParser {
    /**
     * options is ignored here, so no filters, ordering or limits reach the query, unlike the
     * plugin's parser.
     */
    @JvmStatic fun parseQuery(fs: FirebaseFirestore, path: String?, isCollectionGroup: Boolean?, options: b0_2?) =
        e1_2(fs, path!!, isCollectionGroup == true)
}
