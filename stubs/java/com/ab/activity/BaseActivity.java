/* Stand-in for the andbase SDK's BaseActivity; not the SDK itself. */
package com.ab.activity;

public class BaseActivity extends AbActivity {
}
