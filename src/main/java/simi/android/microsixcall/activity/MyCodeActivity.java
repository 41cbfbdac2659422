/*
 * Shows the user's stored phone number as text and as a QR code image, with a back button that
 * closes the screen. encode turns the text into a QR bit matrix and then into a black-and-white
 * bitmap; if encoding throws, the image is left unset and the trace is printed.
 */
package simi.android.microsixcall.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;

/**
 * The user's QR code: the phone number, for others to scan and add.
 */
public class MyCodeActivity extends BaseNewActivity {
    /**
     * Width and height in pixels of both the QR matrix and the bitmap built from it.
     */
    private static final int SIZE = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        String phone = PreferenceUtils.getInstance().getPhone("");
        ((TextView) findViewById(R.id.tv_title_header)).setText(R.string.my_code);
        ((TextView) findViewById(R.id.tv_account)).setText(phone);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            ((ImageView) findViewById(R.id.iv_code)).setImageBitmap(encode(phone));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    static Bitmap encode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // Row-major buffer: pixel (x, y) sits at y * SIZE + x, so with SIZE 400 the point (3, 2)
        // lands at index 803.
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Set matrix cells become opaque black and all others opaque white.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }
}
