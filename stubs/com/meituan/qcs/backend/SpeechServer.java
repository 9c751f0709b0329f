// Stand-in for the online speech synthesis server: answers the speech SDK's POST /api/v1/ttss (form
// fields text, sample_rate, stream_codec, ...) on the driver backend stand-in's port with 16-bit mono
// PCM at the asked sample rate, 150 ms of tone per character of text between 300 ms of silence at each
// end (as a synthesiser's output has around the speech); an empty text or a codec other than pcm is
// refused with HTTP 400. Each text asked for is kept in the store (spokenTexts). No voice is
// synthesised: the tone only gives the player real audio of the text's length.
package com.meituan.qcs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class SpeechServer {

    private static final int MS_PER_CHAR = 150;
    private static final int SILENCE_MS = 300;

    private SpeechServer() {
    }

    static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        DriverBackend.parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        String text = form.getOrDefault("text", "");
        String codec = form.getOrDefault("stream_codec", "pcm");
        DriverBackend.get().store().spokenTexts.add(text);
        if (text.isEmpty() || !"pcm".equals(codec)) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        int rate = 16000;
        try {
            rate = Integer.parseInt(form.getOrDefault("sample_rate", "16000"));
        } catch (NumberFormatException ignored) {
            // the SDK's default rate
        }
        int samples = rate / 1000 * MS_PER_CHAR * text.codePointCount(0, text.length());
        int lead = rate / 1000 * SILENCE_MS;
        byte[] pcm = new byte[(lead + samples + lead) * 2];
        for (int i = 0; i < samples; i++) {
            short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate));
            pcm[2 * (lead + i)] = (byte) value;
            pcm[2 * (lead + i) + 1] = (byte) (value >> 8);
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/pcm");
        exchange.sendResponseHeaders(200, pcm.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(pcm);
        }
    }
}
