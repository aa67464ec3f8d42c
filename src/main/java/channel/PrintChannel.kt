/*
 * Handles "myth/print/airPrint" calls on the "myth/print" channel by decoding the byte-array
 * argument into an image and handing it to the system print flow through PrintHelper, scaled to
 * fill the page. The Dart call completes with null as soon as printing is requested. Any other
 * method replies notImplemented.
 */
package channel

import android.content.Context
import android.graphics.BitmapFactory
import androidx.print.PrintHelper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class PrintChannel {
    private lateinit var channel: MethodChannel

    /**
     * 初始化
     */
    fun channelInit(flutterEngine: FlutterEngine, context: Context) {
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "myth/print")

        channel.setMethodCallHandler { call, result ->

            val method: String? = call.method

            if (method != null && method.contentEquals("myth/print/airPrint")) {

                val imageUrl = BitmapFactory.decodeByteArray(call.arguments as ByteArray, 0, (call.arguments as ByteArray).size)
                val printHelper = PrintHelper(context)
                // Fill mode covers the whole page and may crop the image, rather than fitting it
                // inside the page.
                printHelper.scaleMode = PrintHelper.SCALE_MODE_FILL

                // PrintHelper prints nothing for a null bitmap (bytes that do not decode).
                printHelper.printBitmap("Print Image", imageUrl)
                result.success(null)
            } else {
                result.notImplemented()
            }
        }
    }
}
