// Stand-in for RxFFmpeg (not served for this build): only the members this project calls.
// It does not encode: the "compressed" output is a copy of the input ("-i <in> ... <out>").
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs one command at a time on a worker thread and reports progress, then finish (or error,
 * or cancel after exit()), to the subscriber on the main thread.
 */
public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Command running;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * The command starts once subscribed to.
     */
    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /**
     * Stops the running command; its subscriber gets onCancel.
     */
    public void exit() {
        Command command = running;
        if (command != null) {
            command.cancelled = true;
        }
    }

    /**
     * Stops the running command without telling its subscriber.
     */
    public void onDestroy() {
        Command command = running;
        if (command != null) {
            command.subscriber = null;
            command.cancelled = true;
        }
    }

    public class Command {
        private final String[] command;
        private volatile RxFFmpegSubscriber subscriber;
        private volatile boolean cancelled;

        Command(String[] command) {
            this.command = command;
        }

        public void subscribe(RxFFmpegSubscriber subscriber) {
            this.subscriber = subscriber;
            running = this;
            new Thread(this::run, "rxffmpeg").start();
        }

        private void run() {
            long start = System.currentTimeMillis();
            String input = null;
            for (int i = 0; i < command.length - 1; i++) {
                if ("-i".equals(command[i])) {
                    input = command[i + 1];
                }
            }
            String in = input;
            String out = command.length > 1 ? command[command.length - 1] : null;
            if (in == null || out == null || !new File(in).isFile()) {
                finish(s -> s.onError("no input file: " + in));
                return;
            }
            File outFile = new File(out);
            long total = Math.max(new File(in).length(), 1);
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = is.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long time = System.currentTimeMillis() - start;
                        post(s -> s.onProgress(progress, time));
                    }
                }
            } catch (IOException e) {
                finish(s -> s.onError(e.getMessage()));
                return;
            }
            if (cancelled) {
                outFile.delete();
                finish(RxFFmpegSubscriber::onCancel);
            } else {
                finish(RxFFmpegSubscriber::onFinish);
            }
        }

        private void finish(Step step) {
            if (running == this) {
                running = null;
            }
            post(step);
        }

        private void post(Step step) {
            mainHandler.post(() -> {
                RxFFmpegSubscriber s = subscriber;
                if (s != null) {
                    step.run(s);
                }
            });
        }
    }

    private interface Step {
        void run(RxFFmpegSubscriber subscriber);
    }
}
