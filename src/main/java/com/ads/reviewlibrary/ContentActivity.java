/*
 * Hosts a navigation fragment and a bottom navigation bar, linking both the action bar title and
 * the bar's selected item to the fragment's NavController.
 */
package com.ads.reviewlibrary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ContentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        BottomNavigationView bottomNavigationView=findViewById(R.id.bottomNavigationView);
        // The fragment with id fragment in activity_content must be a NavHostFragment; otherwise
        // the cast fails, and if it is missing the next line throws.
        NavHostFragment navHostFragment= (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        NavController navController= navHostFragment.getNavController();

        // Building from the menu makes every bottom-bar item a top-level destination, so none of
        // them shows an Up arrow.
        AppBarConfiguration appBarConfiguration=new AppBarConfiguration.Builder(
                bottomNavigationView.getMenu()).build();
        NavigationUI.setupActionBarWithNavController(this, navController,appBarConfiguration);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
}
}
