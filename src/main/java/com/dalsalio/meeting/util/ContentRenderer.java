/*
 * Turns message text into spanned text for views. A regex finds every bracketed token; known face
 * tokens get their drawable, and the image marker gets the decoded picture and, optionally, a
 * click span. The face table must be filled by init() before render can find any face. The same
 * face arrays feed the face picker through the count, resource and text getters, and insertImage
 * puts a picture marker into text being composed.
 */
package com.dalsalio.meeting.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.DownloadLinkSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示留言内容: face tokens such as "[微笑]" show as their face image, and the "[image]" marker
 * shows the picture sent with the content (the base64 text of its image element), clickable to
 * download the full picture from its url.
 */
public final class ContentRenderer {
	private static final String IMAGE = "[image]";
	private static final String[] FACE_TEXT = { "[微笑]", "[大笑]", "[难过]", "[生气]", "[惊讶]", "[再见]" };
	/**
	 * FACE_TEXT and FACE_RES are parallel arrays: entry i of one belongs to entry i of the other,
	 * so both must change together.
	 */
	private static final int[] FACE_RES = { R.drawable.face_smile, R.drawable.face_laugh, R.drawable.face_sad,
			R.drawable.face_angry, R.drawable.face_surprise, R.drawable.face_bye };
	/**
	 * Matches a bracket pair with at least one non-bracket character inside, such as "[微笑]" or
	 * "[image]". It does not match "[]", and in "[[a]]" only the inner "[a]" matches.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");
	/**
	 * Empty until init() runs, so before that every face token stays plain text. Calling init
	 * again only overwrites the same keys.
	 */
	private static HashMap<String, Integer> faces = new HashMap<String, Integer>();

	public static void init() {
		for (int i = 0; i < FACE_TEXT.length; i++)
			faces.put(FACE_TEXT[i], FACE_RES[i]);
	}

	public static int getFaceCount() {
		return FACE_TEXT.length;
	}

	public static int getFaceResId(int index) {
		return FACE_RES[index];
	}

	public static CharSequence getFaceText(Context context, int index) {
		SpannableString text = new SpannableString(FACE_TEXT[index]);
		// The span covers the whole token, so the face image shows in place of the text while the
		// underlying string still holds the token.
		text.setSpan(new ImageSpan(context, FACE_RES[index]), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/** Appends the marker, shown as the picture, to the text being written. */
	public static void insertImage(Context context, EditText editText, String marker, Bitmap bitmap) {
		SpannableString text = new SpannableString(marker);
		text.setSpan(new ImageSpan(context, bitmap), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.append(text);
	}

	public static void render(Context context, TextView textView, String content, String imageText) {
		render(context, textView, content, imageText, null, null);
	}

	/**
	 * imageUrl goes into the view's tag, where the link span reads it on a click. Any image
	 * argument may be null.
	 */
	public static void render(Context context, TextView textView, String content, String imageText, String imageUrl,
			DownloadLinkSpan linkSpan) {
		// Null content renders as empty text.
		SpannableStringBuilder text = new SpannableStringBuilder(content != null ? content : "");
		Matcher m = TOKEN.matcher(text);
		while (m.find()) {
			Integer face = faces.get(m.group());
			// Bracketed tokens that are neither a known face nor the image marker get no span and
			// show as typed.
			if (face != null) {
				text.setSpan(new ImageSpan(context, face), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (IMAGE.equals(m.group())) {
				// Each marker decodes the picture afresh, so content holding the marker twice
				// shows the picture twice.
				Bitmap bitmap = decodeImage(imageText);
				if (bitmap != null)
					text.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// When the picture fails to decode, the marker stays as text but can still carry
				// the link span.
				if (linkSpan != null && imageUrl != null)
					text.setSpan(linkSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// The tag and movement method are set only when a span is given; otherwise the view keeps
		// whatever tag it had before.
		if (linkSpan != null) {
			textView.setTag(imageUrl);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		textView.setText(text);
	}

	private static Bitmap decodeImage(String imageText) {
		if (imageText == null)
			return null;
		try {
			byte[] buf = Base64.decode(imageText, Base64.DEFAULT);
			// Base64.decode throws IllegalArgumentException on malformed base64, which is caught
			// below. decodeByteArray returns null for bytes that are not an image.
			return BitmapFactory.decodeByteArray(buf, 0, buf.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
