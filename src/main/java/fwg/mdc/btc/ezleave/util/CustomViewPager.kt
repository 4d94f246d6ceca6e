/*
 * A ViewPager with both framework constructors, for code and for XML inflation.
 */
package fwg.mdc.btc.ezleave.util

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
