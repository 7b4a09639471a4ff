/*
 * Holds a File by passing it unchanged to the superclass constructor.
 */
package app.file;

import Q.i;

import java.io.File;

public class FileFetcher extends i<File> {

  public FileFetcher(File data) {
    super(data);
  }
}
