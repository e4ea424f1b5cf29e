/*
 * Test doubles for the home API. HomeServer serves one fixed answer from a free local port and
 * points the app's base URL property at itself. launchWithExams uses it to bring the app up with
 * two exam cards loaded.
 */
package com.nortazo

import androidx.recyclerview.widget.RecyclerView
import com.nortazo.flt.FltExamActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A home API for one test: answers every request with [status] and [body] once [gate] is open. */
class HomeServer(private val status: Int, private val body: String) : AutoCloseable {
    /**
     * The path and query of each request in arrival order, appended on the server's handler
     * thread.
     */
    val requests = mutableListOf<String>()
    /**
     * Handlers wait on this latch, so a test can inspect the app before the answer arrives; close
     * opens it too.
     */
    val gate = CountDownLatch(1)
    /**
     * Port 0 lets the system pick a free port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            // After ten seconds the answer is sent even if the gate is still shut.
            gate.await(10, TimeUnit.SECONDS)
            val bytes = body.toByteArray()
            // The declared length must equal the bytes written to the body.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Set after start so the real port is known; it must precede launch, because URL reads the
        // property on each call.
        System.setProperty("nortazo.home.url", "http://127.0.0.1:${server.address.port}/")
    }

    override fun close() {
        // Opens the gate first so a waiting handler can finish before the server stops.
        gate.countDown()
        server.stop(0)
    }
}

/**
 * Two exams: the first has two sub menus, one without exam_id; the second has no sub_menu.
 */
const val EXAMS = """[
  {"title": "12th Science", "subtitle": "PCM", "sub_menu": [
    {"name": "Physics", "exam_id": 101, "sub_category": "science"}, {"name": "Practice", "sub_category": "practice"}]},
  {"title": "General Knowledge", "subtitle": "Soon"}]"""

/** Launches the app against a home API that answers [EXAMS], and waits for both cards. */
fun launchWithExams(): FltExamActivity = HomeServer(200, EXAMS).use {
    // The server closes when use ends, but idleUntil has already waited for both cards by then.
    it.gate.countDown()
    launchApp().also { activity -> idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_view).childCount == 2 } }
}
