// Stands in for the emoji font config lookup: a font provider answering the emoji font intent.
package com.bumptech.glide

import android.content.Context
import android.content.Intent
import emoji.FontRequestLoader

class c_2(@JvmField val b: FontRequestLoader) {
    companion object {
        /** The config of the first installed emoji font provider, or null when there is none. */
        @JvmStatic fun v(context: Context): c_2? {
            // Takes the first provider of any kind, whereas AndroidX's DefaultEmojiCompatConfig
            // accepts only one from a system app.
            val provider = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
                    .firstOrNull()?.providerInfo ?: return null
            return c_2(FontRequestLoader(context, provider.authority))
        }
    }
}
