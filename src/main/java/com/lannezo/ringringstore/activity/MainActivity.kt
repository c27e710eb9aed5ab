/*
 * Hosts the signed-in screen: a drawer layout with a navigation view and a fragment holder, all
 * driven by OffersScannerViewModel. Setup runs in onAuthorized rather than onCreate, and
 * subscribes to view model streams. Those streams choose the fragment by tag, open or close the
 * drawer, mark the checked menu item, launch other activities, show connection errors, and handle
 * the update flow. User input does not change the UI directly. Menu taps and back presses are
 * passed to the view model, and the UI changes through the observed streams.
 */
package com.lannezo.ringringstore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.lannezo.ringringstore.DrawerState
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.AuthGuardActivity
import com.lannezo.ringringstore.activity.base.BaseActivity.BindingInflater
import com.lannezo.ringringstore.authentication.NoNetworkFragment
import com.lannezo.ringringstore.authentication.OffersScannerFragment
import com.lannezo.ringringstore.authentication.PermissionsFragment
import com.lannezo.ringringstore.databinding.MainDrawerBinding
import com.lannezo.ringringstore.databinding.UserItemBinding
import com.lannezo.ringringstore.extensions.closeScope
import com.lannezo.ringringstore.update.UpdateHelper
import com.lannezo.ringringstore.viewmodel.OffersScannerViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AuthGuardActivity(){

    companion object{
        fun createIntent(context: Context) =
            Intent(context, MainActivity::class.java)
    }

    override val viewModel: OffersScannerViewModel by viewModel()

    override fun authenticatedViewModel() = viewModel

    override val binding: MainDrawerBinding by lazy(
        BindingInflater<MainDrawerBinding>(this, R.layout.activity_main)
    )

    private val updateHelper: UpdateHelper by inject()

    lateinit var drawerLayout : DrawerLayout

    /**
     * The header is inflated first, and drawerLayout is assigned before any observer that reads it
     * is registered.
     */
    override fun onAuthorized(savedInstanceState: Bundle?) {
        super.onAuthorized(savedInstanceState)
        inflateNavHeader()

        // This is a lateinit field, so reading it before onAuthorized has run throws
        // UninitializedPropertyAccessException.
        drawerLayout = binding.drawerLayout

        observe(viewModel.fragmentTagToDisplay, ::displayFragment)
        // Only OPEN opens the drawer; every other DrawerState value closes it.
        observeEvent(viewModel.drawerState) { state ->
            when(state){
                DrawerState.OPEN -> {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                }
                else -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }
            }
        }
        // The listener returns the view model's Boolean, which decides whether the tapped item is
        // shown as selected.
        binding.navigationView.setNavigationItemSelectedListener { item ->
            viewModel.onNavigationItemSelected(item.itemId)
        }

        observe(viewModel.drawerNavigationItemSelected) { id ->
            binding.navigationView.post{
                binding.navigationView.setCheckedItem(id!!)
            }
        }

        // The drawer is closed first, and the new activity starts 300 ms later, so the launch does
        // not interrupt the close.
        observeEvent(viewModel.startActivity){ activityClass ->
            if(drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawers()
            }

            Handler().postDelayed(
                { startActivity(Intent(this, activityClass)) },
                300
            )
        }

        observeEvent(viewModel.getConnectionErrorMessage()) {
            Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show()
        }

        observe(viewModel.updateState, ::showDialog)

        observe(viewModel.startUpdateActivity) {
            updateHelper.openStore(this)
        }
    }

    /**
     * This runs on every resume, including returns from activities launched above. It closes the
     * campaigns_scope and reloads the report.
     */
    override fun onResume() {
        super.onResume()
        closeScope("campaigns_scope")
        viewModel.loadReport()
    }

    /**
     * With the drawer open, back asks the view model to close it instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewModel.closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The header is inflated with attachToRoot false, so it is attached only once, through
     * addHeaderView. The lifecycle owner lets its bindings update while the activity is active.
     */
    private fun inflateNavHeader() {
        val navViewHeaderBinding =
            DataBindingUtil.inflate<UserItemBinding>(
                layoutInflater,
                R.layout.navigation_view_header,
                binding.navigationView,
                false
            )

        with(navViewHeaderBinding){
            setLifecycleOwner(this@MainActivity)
            setUser(viewModel.getUser())
        }

        binding.navigationView.addHeaderView(navViewHeaderBinding.root)
    }

    /**
     * If a fragment with this tag already exists, nothing happens, so the same tag emitted again
     * does not recreate it. Tags not listed below change nothing.
     */
    private fun displayFragment(toFragmentTag: String?) {
        val fragmentExists = supportFragmentManager.findFragmentByTag(toFragmentTag) != null

        if(!fragmentExists) {
            when(toFragmentTag) {
                "OffersScannerFragment" -> replaceFragment(
                    OffersScannerFragment.newInstance(),
                    toFragmentTag
                )

                "PermissionsFragment" ->
                    replaceFragment(PermissionsFragment.newInstance(), toFragmentTag)

                "NoNetworkFragment" -> replaceFragment(NoNetworkFragment(), toFragmentTag)
            }
        }
    }

    /**
     * replace removes whatever fragment is currently in the holder. commit schedules the
     * transaction rather than running it immediately.
     */
    private fun replaceFragment(fragment: Fragment, tag: String){
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.main_activity_fragment_holder, fragment, tag)
        }.commit()
    }
}
