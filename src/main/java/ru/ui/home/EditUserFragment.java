/*
 * Shows the signed-in user's name, email and phone in an edit form, and lets the user save the
 * form, replace the profile photo from the gallery or camera, or sign out. The user record arrives
 * as LiveData from UserDataViewMode and is kept in userEntity. Saving and photo upload both send
 * that object through RestRepository and feed every status update into setData, which drives the
 * progress bar and either closes the screen or redraws the photo. A picked photo goes from
 * onActivityResult through uploadPhoto, is Base64-encoded off the main thread by EncodeBase64, and
 * is then posted by uploadUserPhotoRest. Signing out wipes the local database, and onDone then
 * resets navigation to the entrance screen.
 */
package ru.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.pinball83.maskededittext.MaskedEditText;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import ru.BaseFragment;
import ru.R;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.beltevia.TypeResponse;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.personalarea.UploadPhoto;
import ru.ui.view.ToolBar;
import ru.ui.viewmodel.UserDataViewMode;

public class EditUserFragment extends BaseFragment implements DataRepository.dbCallback {

    /**
     * View fields are assigned by EditUserFragment_ViewBinding when ButterKnife.bind runs, and
     * they are null again after unbind.
     */
    TextInputLayout tlName;
    TextInputEditText etName;
    TextInputLayout tlEmail;
    TextInputEditText etEmail;
    TextInputLayout tlPhone;
    MaskedEditText etPhone;
    ImageView ivUser;
    TextView tvUserIcon;
    ToolBar toolBar;
    UserDataViewMode userDataViewMode;
    /**
     * Holds the last user delivered by the view model. It is null until the first emission, and
     * while it is null both saving and photo upload do nothing.
     */
    UserEntity userEntity;

    /**
     * These codes tell camera results from gallery results in onActivityResult, so the two values
     * must stay different.
     */
    private static final int CAMERA_REQUEST_CODE = 300;
    private static final int GALLERY_REQUEST_CODE = 23;

    public EditUserFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_user, container, false);

        // Must run before any use of toolBar or the edit fields, which are null until binding.
        ButterKnife.bind(this, view);

        toolBar.setTitle(getString(R.string.edit_user_title));

        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        // Every new emission overwrites all three fields, including any name the user has typed
        // but not saved.
        userDataViewMode.getUser().observe(this, this::updateUserUi);

        // Email and phone are read-only here, but onSaveClick still writes all three fields back
        // into the entity.
        etEmail.setEnabled(false);
        etPhone.setEnabled(false);

        toolBar.setNavigationOnClickListener(v -> finish());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        toolBar.setTitle(getString(R.string.edit_user_title));
    }

    /**
     * Copies each emitted user into the form and keeps the entity for later saving and photo
     * upload.
     */
    private void updateUserUi(UserEntity userEntity) {
        this.userEntity = userEntity;
        etEmail.setText(userEntity.getEmail());
        etName.setText(userEntity.getName());
        etPhone.setMaskedText(userEntity.getPhone());

        updateUserPhotoUi(userEntity.getPhoto());
    }

    /**
     * A null or empty photo shows the tvUserIcon placeholder and leaves ivUser unchanged.
     */
    private void updateUserPhotoUi(String photo) {
        if (!TextUtils.isEmpty(photo)) {
            tvUserIcon.setVisibility(View.GONE);

            // Clearing Glide's memory cache and skipping both of its caches makes the image load
            // from its source each time, so a new upload replaces the old picture.
            Glide.get(getActivity()).clearMemory();

            Glide.with(this)
                    .load(photo)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache( true ))
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivUser);
        } else {
            tvUserIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives every status of both REST calls, told apart by getTypeResponse. LOADING for a photo
     * upload shows no progress bar. SUCCESS of a data update closes the screen, and SUCCESS of a
     * photo upload redraws the photo from the returned UploadPhoto if one is present. ERROR only
     * hides the progress bar and shows no message.
     */
    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                if (objectResponse.getTypeResponse() != TypeResponse.UPLOAD_USER_PHOTO) {
                    showProgressBar();
                }
                break;
            case SUCCESS:
                hideProgressBar();
                switch (objectResponse.getTypeResponse()) {
                    case UPDATE_USER_DATA:
                        finish();
                        break;
                    case UPLOAD_USER_PHOTO:
                        if (objectResponse.getObject() != null) {
                            updateUserPhotoUi(((UploadPhoto) objectResponse.getObject()).getPhoto());
                        }
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                break;
        }
    }

    private void selectStorage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The position in R.array.editPhoto decides the action: 0 opens the gallery and 1 opens
        // the camera. Reordering the array requires reordering these cases.
        builder.setItems(R.array.editPhoto, (dialog, which) -> {

            switch (which) {
                case 0:
                    openGallery();
                    break;
                case 1:
                    openCamera();
                    break;
            }

        });
        builder.create().show();
    }

    private void openCamera() {
        // No output URI is given, so the camera returns only a small bitmap under the "data"
        // extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    public void onUserIconClick() {
        selectStorage();
    }

    /**
     * Runs only when the form is valid and a user has been received. The entity is changed in
     * place before the request is sent, so if the request fails it still holds the edited values.
     */
    public void onSaveClick() {
        if (validation() && userEntity != null) {

            userEntity.setEmail(etEmail.getText().toString());
            userEntity.setName(etName.getText().toString());
            userEntity.setPhone(etPhone.getUnmaskedText());

            RestRepository.getInstance().updateUserData(userEntity).observe(this, this::setData);
        }
    }

    public void onOutClick() {
        logOut();
    }

    /**
     * Runs every check without stopping early, so each bad field gets an error. A later message on
     * the same layout replaces an earlier one: for an empty email, the empty-email error is set
     * and then replaced by the invalid-email error.
     */
    private boolean validation() {

        boolean isValid = true;

        if (TextUtils.isEmpty(etName.getText().toString())) {
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
            isValid = false;
        }

        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError(getString(R.string.error_empty_email));
            isValid = false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError(getString(R.string.error_invalid_email));
            isValid = false;
        }

        if (TextUtils.isEmpty(etPhone.getUnmaskedText())) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_empty_phone));
            isValid = false;
        }

        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            isValid = false;
        }

        // Requires exactly 10 unmasked characters. For example, the 9-digit entry 912345678 fails
        // here even if it matched Patterns.PHONE.
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length() != 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            isValid = false;
        }


        return isValid;
    }

    private void logOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.sing_out_message);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // Passes this fragment as the callback, so onDone runs after the local data has been
            // cleared.
            DataRepository.getInstance().nukeAll(this);
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri photoUri = null;

        Bitmap imageBitmap = null;

        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (data != null) {

                    if (data.getExtras() != null) {
                        // The camera thumbnail is uploaded at its returned size, without the 512
                        // px scaling used for gallery images.
                        imageBitmap = (Bitmap) data.getExtras().get("data");
                    }
                    if (imageBitmap != null) {
                        uploadPhoto(imageBitmap);
                    }

                }
                break;
            case GALLERY_REQUEST_CODE:
                if (data != null) {
                    photoUri = data.getData();
                }
                if (photoUri != null) {
                    try {
                        uploadPhoto(photoUri);
                    } catch (FileNotFoundException e) {
                        // uploadPhoto has already shown the progress bar, so it is hidden here
                        // when the file cannot be opened.
                        e.printStackTrace();
                        hideProgressBar();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compresses each bitmap to JPEG at quality 100 and Base64-encodes it on a background thread.
     * Only the last bitmap's string is returned, and an empty argument list returns "". As an
     * inner class it calls the fragment's methods from onPostExecute on the main thread.
     */
    class EncodeBase64 extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            String encodedImageData = "";
            for (Bitmap bitmap : bitmaps) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, and the server receives the
                // string with them.
                encodedImageData = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }

            return encodedImageData;
        }

        @Override
        protected void onPostExecute(String encodedImageData) {
            super.onPostExecute(encodedImageData);

            // Hides the progress bar shown by uploadPhoto before the network request starts. The
            // upload's own LOADING state then shows no bar, as setData specifies.
            hideProgressBar();

            uploadUserPhotoRest(encodedImageData);
        }

    }

    /**
     * Decodes the full picked image on the calling thread, then scales it to 512 px wide. For a
     * 4000x3000 image, height = (int)(3000 * 512 / 4000.0) = 384. A stream that cannot be decoded
     * gives a null bitmap, which hides the progress bar and stops. The FileNotFoundException from
     * openInputStream is left to the caller.
     */
    public void uploadPhoto(Uri photoUri) throws FileNotFoundException {

        showProgressBar();

        InputStream imageStream = getActivity().getContentResolver().openInputStream(photoUri);
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            hideProgressBar();
            return;
        }
        // scale to a fixed width of 512 px, keeping the aspect ratio
        int width = 512;
        int height = (int) (bitmap.getHeight() * (width / (double) bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

        new EncodeBase64().execute(scaled);

    }

    public void uploadPhoto(Bitmap bitmap) {
        showProgressBar();

        new EncodeBase64().execute(bitmap);
    }

    /**
     * Sends the encoded image for the current user. The response is handled in setData as
     * UPLOAD_USER_PHOTO.
     */
    public void uploadUserPhotoRest(String encodedImageData) {
        if (userEntity != null) {
            RestRepository.getInstance().uploadUserPhoto(userEntity, encodedImageData).observe(this, this::setData);

        }
    }

    @Override
    public void onDone() {
        clearBackStack();
        showFragment(R.id.container, new EntranceFragment(), "", true, false);
    }
}
