/*
 * Detects asset URIs by their file scheme and first path segment.
 */
package com.seiko.imageloader.util

import com.eygraber.uri.Uri

/**
 * Must equal the first path segment exactly.
 */
private const val ASSET_FILE_PATH_ROOT = "android_asset"

// Asset URIs look like file:///android_asset/...
fun isAssetUri(uri: Uri): Boolean =
    uri.scheme == "file"
            && uri.pathSegments.firstOrNull() == ASSET_FILE_PATH_ROOT
