/*
 * Shows an image loaded from the URL in the image extra, with the URL text above it. onCreate
 * starts a worker thread that downloads and decodes the image into the bitmap field, then sends
 * message 1 to the handler, which sets the bitmap on the zoomable view. If loading throws or
 * decodes to null, no message is sent and the view stays empty.
 */
package com.torvaro.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solvavik.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShowWebImageActivity extends Activity  {

	private TextView imageTextView = null;
	private String imagePath = null;
	private ZoomableImageView imageView = null;
	
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webimage);
		System.out.println("js图片显示activity111");
		imageTextView = (TextView) findViewById(R.id.show_webimage_imagepath_textview);
		imagePath = getIntent().getStringExtra("image");
		imageTextView.setText(imagePath);
		imageView = new ZoomableImageView(this);//设置可以缩放的imageView
		imageView = (ZoomableImageView) findViewById(R.id.show_webimage_imageview);

		System.out.println("js图片显示activity222");

		new Thread(new Runnable() {

			@Override
			public void run() {
				imagePath = getIntent().getStringExtra("image");//得到传过来的图片路径
				try {
					// Network I/O runs off the main thread; the result reaches the UI only through
					// the handler.
					Drawable drawable = loadImageFromUrl(imagePath);
					if (drawable == null) {
						return;
					}
					bitmap = ((BitmapDrawable) drawable)
							.getBitmap();
					System.out.println("bitmap``````````==" + bitmap);
		
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				
				System.out.println("bitmap==" + bitmap);
				imageView.setImageBitmap(bitmap);
			}
		}

	};
	  /** 
     * 从网络URL加载图片
     * @param url 图片URL 
     * @return Drawable 类型图片 
     */  
    public static Drawable loadImageFromUrl(String url) throws IOException {  
        URL m = new URL(url);  
        InputStream is = (InputStream) m.getContent();
        Drawable d;
        try {
            d = Drawable.createFromStream(is, "src");
        } finally {
            // Runs in finally, so the stream is closed even when decoding throws.
            is.close();
        }
        return d;  
    }  

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
}
