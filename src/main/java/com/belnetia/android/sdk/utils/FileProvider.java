package com.belnetia.android.sdk.utils;

/**
 * The app's own provider for the downloaded update APK (authority {@code <pkg>.update.provider}).
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
