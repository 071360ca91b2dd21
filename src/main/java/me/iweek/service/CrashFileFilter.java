package me.iweek.service;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

/** The crash reports in the crash folder: its plain files, each "stack trace|message". */
final class CrashFileFilter implements FilenameFilter {

    CrashFileFilter(Context context) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return new File(dir, name).isFile();
    }
}
