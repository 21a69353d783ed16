// Replacement for the file-search library's AppFileScannerService (not served here): the same
// search as FileExtSearchService, started with a bundle from newBundle.
package com.tonyostudio.library;

public class AppFileScannerService extends FileExtSearchService {
}
