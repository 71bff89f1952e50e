// Stand-in for the 3-D Secure SDK's configuration constants.
package h9

enum class b_2 { PRODUCTION, STAGING }

enum class c_2 { OTP, SINGLE_SELECT, MULTI_SELECT, OOB, HTML }

enum class d_2 { BOTH }
