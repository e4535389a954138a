/*
 * Answers a web page's file input by opening the system content picker from the fragment, filtered
 * to the page's accepted MIME types. It keeps the web view's callback so the fragment can hand
 * back the chosen files when its activity result arrives under request code 106.
 */
package app.webpage;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileChooserWebChromeClient extends WebChromeClient {

  public final Fragment fragment;
  public ValueCallback<Uri[]> filePathCallback;

  public FileChooserWebChromeClient(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
      WebChromeClient.FileChooserParams fileChooserParams) {
    filePathCallback = valueCallback;
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    intent.setType("*/*");
    intent.putExtra("android.intent.extra.MIME_TYPES", fileChooserParams.getAcceptTypes());
    this.fragment.startActivityForResult(intent, 106);
    // True tells the web view the chooser is handled here, so the stored callback must later
    // receive a result.
    return true;
  }

  public ValueCallback<Uri[]> getFilePickerCallback() {
    return filePathCallback;
  }

  public static final ChooserCompanion Companion = new ChooserCompanion(null);

  public static final class ChooserCompanion {

    public ChooserCompanion(DefaultConstructorMarker marker) {
    }
  }
}
