/*
 * Shows one GIF, whose URL comes from the fragment's "gif" argument, and closes it on the first
 * touch. On any touch, gif4 is cleared by loading a null bitmap, this fragment is removed, and
 * canOpenGif on the hosting Giris is reset.
 */
package com.NorleLia;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.NorleLia.denemegif.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import pl.droidsonroids.gif.GifImageView;

public class Myfragment extends Fragment {

    GifImageView gif4;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentgif, container, false);
        gif4 = view.findViewById(R.id.gif4);
        Bundle bundle = getArguments();
        // Arguments holding a "gif" string must be set before the fragment is shown, or bundle
        // here is null.
        String gifUrl = bundle.getString("gif");
        Glide.with(container)
                .asGif()
                .load(gifUrl)
                .apply(new RequestOptions().optionalCenterCrop())
                .into(gif4);

        gif4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                Glide.with(container)
                        .asGif()
                        .load((Bitmap) null)
                        .into(gif4);

                // The cast below means the host activity must be Giris.
                removeFragment();
                Toast.makeText(getActivity(), "alo0", Toast.LENGTH_SHORT).show();
                ((Giris)getActivity()).canOpenGif = false;

                switch (event.getAction()) {

                }
                // Returning false leaves the event unconsumed, after the view's own onTouchEvent
                // has already seen it.
                return false;
            }
        });

        return view;
    }


    public void removeFragment() {
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragmentTransaction.remove(this);
        mFragmentTransaction.commit();
    }




}
