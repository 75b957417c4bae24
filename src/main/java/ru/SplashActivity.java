/*
 * Launch screen that loads background images into one ImageView with Glide, then at once opens
 * HomeActivity and finishes, so it does not stay in the back stack.
 */
package ru;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ru.ui.home.HomeActivity;

public class SplashActivity extends AppCompatActivity {

    ImageView testImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        ButterKnife.bind(this);

        Glide.with(this)
                .load(R.drawable.background_main)
                .apply(new RequestOptions().centerCrop())
                .into(testImage);

        // The second load targets the same view, so Glide replaces the first request with it.
        Glide.with(this)
                .load(R.drawable.background_main_e)
                .apply(new RequestOptions().centerCrop())
                .into(testImage);

        startActivity(new Intent(this, HomeActivity.class));
        // Finishing right away means Back from HomeActivity does not return here.
        finish();
    }


    protected int getLayoutId() {
        return R.layout.test;
    }
}
