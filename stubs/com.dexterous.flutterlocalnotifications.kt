// Stands in for the local notifications plugin's permission result callback.
package com.dexterous.flutterlocalnotifications

interface e_2 {
    fun r(value: Boolean)

    fun fail()
}
