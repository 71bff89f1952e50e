// Stand-in for the data fetchers of an image-loading library.
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri

interface e_2<T>

class n_2(a: Int, val b: Uri, c: ContentResolver) : e_2<Any?>

class k_2(a: AssetManager, val b: String, c: Int) : e_2<Any?>
