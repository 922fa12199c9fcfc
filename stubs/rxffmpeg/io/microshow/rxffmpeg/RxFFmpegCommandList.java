// Stand-in for RxFFmpeg (not served for this build): only the members this project calls.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

/**
 * An ffmpeg command line built one argument at a time.
 */
public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList append(String argument) {
        add(argument);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
