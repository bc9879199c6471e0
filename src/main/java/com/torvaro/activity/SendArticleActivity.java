/*
 * Collects an article title, body and picked pictures. The text is kept as a draft in the
 * saveUserNamePwd preferences, and the pictures in the static Bimp.tempSelectBitmap list. Each
 * picked image is decoded, re-encoded as JPEG at quality 60, Base64-encoded and posted on a worker
 * thread. A successful upload stores the returned address under picture_url plus the picture's
 * index; a failed one removes the list item again on the UI thread. Next checks that neither text
 * is blank, saves both as the draft and passes them to BianJiWenZhang.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvaro.common.UIUtility;
import com.torvaro.util.Base64Coder;
import com.torvaro.util.Bimp;
import com.torvaro.util.ImageItem;
import com.torvaro.util.PublicWay;
import com.solvavik.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/** 发文章：标题、正文和最多 PublicWay.num 张图片，下一步到编辑文章(BianJiWenZhang)选分类、红币后发布 */
public class SendArticleActivity extends Activity {
	/**
	 * Request code that onActivityResult matches to recognise the result of the image pick.
	 */
	private static final int XUANZE_TUPIAN = 1;
	private ImageView send_article_back;
	private Button send_article_next;
	private EditText send_article_title;
	private EditText send_article_neirong;
	private ImageView send_article_addpicture;
	private TextView send_article_picture_num;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_article);
		// The same preferences file also supplies uid for the upload request and receives the
		// uploaded picture addresses.
		sp = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);

		send_article_back = (ImageView) findViewById(R.id.send_article_back);
		send_article_next = (Button) findViewById(R.id.send_article_next);
		send_article_title = (EditText) findViewById(R.id.send_article_title);
		send_article_neirong = (EditText) findViewById(R.id.send_article_neirong);
		send_article_addpicture = (ImageView) findViewById(R.id.send_article_addpicture);
		send_article_picture_num = (TextView) findViewById(R.id.send_article_picture_num);

		// 草稿：从编辑文章页返回时还原，发布成功后编辑文章页清空
		send_article_title.setText(sp.getString("wenzhang_title", ""));
		send_article_neirong.setText(sp.getString("wenzheng_neirong", ""));
		// With one picture held and a limit of 3, the counter reads 1/3. The list is static, so
		// pictures added before this page opened also count.
		send_article_picture_num.setText(Bimp.tempSelectBitmap.size() + "/" + PublicWay.num);

		send_article_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 添加图片，最多 PublicWay.num 张
		send_article_addpicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The size already includes pictures whose upload is still running, because each
				// item is added before its upload starts.
				if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
					UIUtility.ShowToast(getApplicationContext(), "最多只能添加" + PublicWay.num + "张图片");
				} else {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, XUANZE_TUPIAN);
				}
			}
		});
		// 下一步：编辑文章
		send_article_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String title = send_article_title.getText().toString();
				String neirong = send_article_neirong.getText().toString();
				// The text is trimmed only for this check. The untrimmed text is what gets saved
				// and passed on.
				if (title.trim().length() == 0) {
					UIUtility.ShowToast(getApplicationContext(), "文章标题不能为空");
				} else if (neirong.trim().length() == 0) {
					UIUtility.ShowToast(getApplicationContext(), "文章内容不能为空");
				} else {
					// commit writes synchronously, so the draft is stored before the editor starts
					// and is there to restore when this page is opened again.
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("wenzhang_title", title);
					editor.putString("wenzheng_neirong", neirong);
					editor.commit();
					Intent intent = new Intent(SendArticleActivity.this, BianJiWenZhang.class);
					intent.putExtra("licai_wenzhang_title", title);
					intent.putExtra("licai_wenzhang_neirong", neirong);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, a cancelled pick and a missing result intent.
		if (requestCode != XUANZE_TUPIAN || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			// decodeStream returns null for data it cannot decode. The compress call then throws,
			// and the outer catch shows the read-failure toast.
			Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			// 图片转字符串
			final String tp = new String(Base64Coder.encodeLines(baos.toByteArray()));
			// The index is taken before the add. The first picture uploads as picture_url0 and the
			// second as picture_url1.
			final int index = Bimp.tempSelectBitmap.size();
			final ImageItem item = new ImageItem();
			// The item is added at once as a placeholder, so the counter and the limit include it
			// while the upload runs.
			Bimp.tempSelectBitmap.add(item);
			// Bimp.max is set to the list size after every add and remove in this page.
			Bimp.max = Bimp.tempSelectBitmap.size();
			send_article_picture_num.setText(Bimp.tempSelectBitmap.size() + "/" + PublicWay.num);
			// 上传图片，返回的图片地址存为 picture_url0..2，发布时编辑文章页带上
			new Thread() {
				public void run() {
					List<NameValuePair> parms = new ArrayList<NameValuePair>();
					parms.add(new BasicNameValuePair("image", tp));
					try {
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost("http://www.app-service.example/interface_android/licai/upload_photo.php?uid="
								+ sp.getString("uid", "") + "&device=android&type=2");
						httppost.setEntity(new UrlEncodedFormEntity(parms));
						HttpResponse response = httpclient.execute(httppost);
						// Only a 200 reply whose trimmed body starts with http counts as success.
						// Any other status, body or exception falls through to the failure block.
						if (response.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(response.getEntity()).trim();
							System.out.println("picture_url" + index + "==" + result);
							if (result.startsWith("http")) {
								sp.edit().putString("picture_url" + index, result).commit();
								// Returning here skips the failure block, which every other path
								// reaches.
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 上传失败：这张图不算，提示重新添加
					runOnUiThread(new Runnable() {
						public void run() {
							// This runs on the UI thread, where the list and the counter are also
							// changed. Removing by object stays correct even if other items moved
							// in the list meanwhile.
							Bimp.tempSelectBitmap.remove(item);
							Bimp.max = Bimp.tempSelectBitmap.size();
							send_article_picture_num.setText(Bimp.tempSelectBitmap.size() + "/" + PublicWay.num);
							UIUtility.ShowToast(getApplicationContext(), "图片上传失败，请重新添加！");
						}
					});
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Reached when the stream cannot be opened, decoded or encoded. Nothing has been added
			// to the list yet at that point.
			UIUtility.ShowToast(getApplicationContext(), "图片读取失败，请重试！");
		}
	}
}
