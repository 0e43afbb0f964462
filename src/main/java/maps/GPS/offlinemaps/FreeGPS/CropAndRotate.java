package maps.GPS.offlinemaps.FreeGPS;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImageView;

import maps.gps.offlinemaps.navigation.R;

public class CropAndRotate extends AppCompatActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Static, so the cropped result outlives this activity instance; it stays null until a crop
     * completes.
     */
    public static Bitmap cachedBitmap;
    public FloatingActionButton nextButton;
    public String imagePath;
    public CropImageView cropImageView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nextStep) {

            // The listener is set before the async crop starts, so the completion is not missed;
            // each tap replaces the previous listener. The caller starts this screen for no result,
            // so a finished crop ends it and goes back there.
            cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
                @Override
                public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                    cachedBitmap = result.getBitmap();
                    finish();
                }

            });
            cropImageView.getCroppedImageAsync();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_and_rotate);
        // The launching intent must carry this extra, because Uri.parse throws on a null string.
        imagePath = getIntent().getStringExtra("alex_dictionary");
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageUriAsync(Uri.parse(imagePath));

        nextButton = findViewById(R.id.nextStep);
        nextButton.setOnClickListener(this);
        // The toolbar shows the options menu and hands its clicks to onMenuItemClick
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rotate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Every branch returns false, so the click is never reported as consumed.
        switch (item.getItemId()) {
            case R.id.rotate_left:
                cropImageView.rotateImage(-90);
                return false;
            case R.id.rotate_right:
                cropImageView.rotateImage(90);
                return false;
            default:
                return false;
        }

    }

}
