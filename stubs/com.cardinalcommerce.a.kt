// Stands in for the 3-D Secure SDK's obfuscated internals.
package com.cardinalcommerce.a

class lx : ArrayList<com.google.firebase.firestore.d_2>()
