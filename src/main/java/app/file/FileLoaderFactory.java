/*
 * Implements j for File: b wraps the model in a FileFetcher whatever the size or options, and a
 * returns true for every model.
 */
package app.file;

import I.h;
import I.j;

import K.v;

import androidx.annotation.NonNull;

import java.io.File;

public class FileLoaderFactory implements j<File, File> {

  @Override
  public v<File> b(@NonNull File model, int width, int height, @NonNull h options) {
    return new FileFetcher(model);
  }

  @Override
  public boolean a(@NonNull File model, @NonNull h options) {
    return true;
  }
}
