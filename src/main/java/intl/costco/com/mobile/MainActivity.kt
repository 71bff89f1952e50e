package intl.costco.com.mobile

import android.app.Activity

class MainActivity : Activity()
