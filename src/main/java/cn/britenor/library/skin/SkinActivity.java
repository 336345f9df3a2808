/*
 * Routes AppCompat's delegate through SkinAppCompatDelegateImpl, so this activity's inflation goes
 * through the skin library.
 */
package cn.britenor.library.skin;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

public class SkinActivity extends AppCompatActivity {

	@Override
	public AppCompatDelegate getDelegate() {
		return SkinAppCompatDelegateImpl.get(this, this);
	}
}
