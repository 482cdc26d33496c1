/*
 * An Activity subclass with no members, so it keeps Activity's default behaviour.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.app.Activity;

public class IndexingByGooGle extends Activity {

}
