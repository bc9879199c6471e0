/*
 * Declares an Activity subclass that adds no fields or behavior.
 */
package com.torvaro.activity;

import android.app.Activity;

public class HongbiRecord extends Activity {
}
