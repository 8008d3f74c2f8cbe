/*
 * Runs KFVideo's download loop. Each pass sends the current dataNum and audioNum markers to
 * ServerApi.sendPicData and stores the markers from the reply for the next pass. Decoded frames go
 * to video.itemList and audio goes to video.itemCache, where other threads consume them. The media
 * thread starts once enough frames are queued. Repeated "timeout" replies close the screen through
 * TimeoutNotifier.
 */
package cn.valvara.kingflyvideo;

import android.util.Log;

/**
 * Polls the server every 1.8 s while video.running is set. An "OK" reply is split on "|": field 1
 * goes to dataNum, 3 to audioNum, 5 holds frames joined by "~~" and 7 holds audio.
 */
class CameraPollThread extends Thread {
    final KFVideo video;

    CameraPollThread(KFVideo kfVideo) {
        this.video = kfVideo;
    }

    @Override
    public void run() {
        // The running flag is checked only here, so the loop ends up to one sleep plus one request
        // after the flag is cleared.
        while (video.running) {
            try {
                Thread.sleep(1800L);
            } catch (Exception e) {
                ;
            }

            try {
                String response = ServerApi.sendPicData(video.deviceCode, "download", AppState.getUuid(video.getApplicationContext()), video.dataNum, video.audioNum, video.getApplicationContext());
                // A null reply skips the pass and leaves the markers and the counter unchanged.
                if (response == null) {
                    continue;
                }

                if (response.startsWith("OK")) {
                    // The limit -1 keeps trailing empty fields, so a reply ending in "|" still has
                    // its empty last field at the expected index. A reply with fewer than eight
                    // fields makes an index below throw. The outer catch logs that, and the loop
                    // moves on to the next pass.
                    String[] parts = response.split("\\|", -1);
                    // Only a fresh value in field 1 resets the timeout counter. An empty field
                    // keeps the previous dataNum, while "-1" or a null dataNum sets "".
                    if (parts[1].length() > 0 && !parts[1].equals("-1")) {
                        video.counter = 0;
                        video.dataNum = parts[1];
                    } else {
                        if (ServerApi.getServerUrl() != null && ServerApi.getServerUrl().equals("server")) {
                            video.checkRenewal();
                        }

                        if (parts[1].equals("-1") || video.dataNum == null) {
                            video.dataNum = "";
                        }
                    }

                    // audioNum follows the same rules as dataNum, but it never resets the counter
                    // or triggers checkRenewal.
                    if (parts[3].length() > 0 && !parts[3].equals("-1")) {
                        video.audioNum = parts[3];
                    } else if (parts[3].equals("-1") || video.audioNum == null) {
                        video.audioNum = "";
                    }

                    Log.d("KFV", "datanum:" + video.dataNum);
                    Log.d("KFV", "Audionum:" + video.audioNum);
                    if (parts[5].length() > 0 && video.playing) {
                        String[] frames = parts[5].split("~~", -1);
                        Log.d("KFV", "图片包大小:" + frames.length);

                        // The loop stops before the last segment. So "a~~b~~" decodes a and b and
                        // skips the empty tail, and a segment with no "~~" after it is never
                        // decoded.
                        for (int i = 0; i < frames.length - 1; ++i) {
                            if (frames[i].length() > 0) {
                                try {
                                    // Each frame goes through Decoder, then gunzip, then
                                    // decodeBitmap. A frame that fails at any step is skipped
                                    // without stopping the others.
                                    byte[] bytes = ServerApi.gunzip(Decoder.decode(frames[i]));
                                    KFVideo.captureBitmap = video.decodeBitmap(bytes);
                                    if (KFVideo.captureBitmap != null) {
                                        video.itemList.add(KFVideo.captureBitmap);
                                        try {
                                            // The media thread starts only after more than 20
                                            // bitmaps are queued. isAlive skips a thread that is
                                            // running, and the catch absorbs the exception start
                                            // throws for a thread that was already started.
                                            if (!video.mediaThread.isAlive() && video.itemList.size() > 20) {
                                                video.mediaThread.start();
                                            }
                                        } catch (Exception e) {
                                            ;
                                        }
                                    }
                                } catch (Exception e) {
                                    ;
                                }
                            }
                        }
                    }

                    if (parts[7].length() > 0 && video.playing && video.soundOn) {
                        try {
                            byte[] audio = Decoder.decode(parts[7]);
                            if (audio != null) {
                                video.itemCache.add(audio);
                            }
                        } catch (Exception e) {
                            ;
                        }
                    }

                    // The delay shrinks as the frame queue grows: more than 30 frames gives 166
                    // ms, 21 to 30 gives 200 ms, and 20 or fewer gives 250 ms. For example, 25
                    // queued bitmaps set delayMs to 200.
                    if (video.itemList != null) {
                        if (video.itemList.size() > 30) {
                            video.delayMs = 166;
                        } else if (video.itemList.size() > 20) {
                            video.delayMs = 200;
                        } else {
                            video.delayMs = 250;
                        }
                    }
                } else if (response.startsWith("NODATA")) {
                    // Unlike the OK branch, an empty field here also clears the marker. A field
                    // missing from the reply leaves its marker unchanged.
                    String[] parts = response.split("\\|", -1);
                    if (parts.length > 1) {
                        if (parts[1].length() > 0 && !parts[1].equals("-1")) {
                            video.dataNum = parts[1];
                        } else {
                            video.dataNum = "";
                        }
                    }

                    if (parts.length > 3) {
                        if (parts[3].length() > 0 && !parts[3].equals("-1")) {
                            video.audioNum = parts[3];
                        } else {
                            video.audioNum = "";
                        }
                    }
                } else if (response.equals("timeout")) {
                    Log.d("KFV", "re:" + response);
                    // The counter rises by one for each timeout reply and is reset only by a fresh
                    // field 1 in an OK reply. Starting from 0, six timeouts raise it to 6, and the
                    // seventh posts TimeoutNotifier to the UI handler.
                    if (video.counter > 5) {
                        video.handler.post(new TimeoutNotifier(this));
                    } else {
                        ++video.counter;
                    }
                }
            } catch (Exception e) {
                Log.e("KFV", "err", e);
            }
        }

    }
}
