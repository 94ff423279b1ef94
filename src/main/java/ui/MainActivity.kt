/*
 * A tabbed screen: a toolbar whose navigation arrow goes to the back dispatcher, and a ViewPager2
 * fed by TabPagerAdapter and linked to a TabLayout. Tab titles are read from the application
 * context when the activity is constructed. Each tab gets an icon, a title and an extra inflated
 * view. The page callback is registered in onCreate and removed in onDestroy.
 */
package ui

import com.mitevex.attribution.R
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import welsarel.ActivityMainBinding
import welsarel.AppContextProvider
import welsarel.TabPagerAdapter

class MainActivity : AppCompatActivity() {
    /**
     * Indexed by tab position in the mediator, so the adapter must report at most two pages.
     */
    val tabTitles = arrayOf(AppContextProvider.app().getString(R.string.tab_1_title), AppContextProvider.app().getString(R.string.tab_2_title))
    val selectedColor = Color.parseColor("#FF3700B3")
    val unselectedColor = Color.parseColor("#FFFFFF")

    /**
     * Inflated on first access, inside setContentView. It relies on layoutInflater, so it must not
     * be touched before onCreate.
     */
    val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Overrides nothing, so every callback is a no-op. It is kept in a field so the same instance
     * can be unregistered.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Looked up after setContentView, so the toolbar must be part of the binding's layout.
        // setSupportActionBar makes the following supportActionBar calls non-null.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.show()
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // viewPager
        val viewPager = binding.viewPager
        viewPager.adapter = TabPagerAdapter(supportFragmentManager, lifecycle)
        viewPager.registerOnPageChangeCallback(pageCallback)
        // Tabs
        val tabs = binding.tabs
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            val tabView = LayoutInflater.from(this).inflate(R.layout.tab_layout, null, false)
            tab.view.let {
                it.setBackgroundColor(Color.TRANSPARENT)
                it.addView(tabView)
            }

            tab.icon = AppCompatResources.getDrawable(this, R.drawable.ic_android_black)
            tab.text = tabTitles[position]
        }.attach()
    }

    override fun onDestroy() {
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback)
        super.onDestroy()
    }
}
