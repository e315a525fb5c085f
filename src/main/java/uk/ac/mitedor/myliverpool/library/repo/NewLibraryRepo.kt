/*
 * Gives the library screens their data from MyLiverpoolRepo: whether a library barcode exists, a
 * QR image of that barcode, current loans and requests, and direct renewal. Both barcode functions
 * derive from repo.myUserInfo through LiveData.map, so they are recomputed each time the user info
 * emits while observed. The QR code is drawn with ZXing into an ARGB bitmap, then wrapped as a
 * Compose ImageBitmap. One instance is created lazily by getInstance under a lock on the companion
 * object.
 */
package uk.ac.mitedor.myliverpool.library.repo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.data.library.ItemLoan
import uk.ac.mitedor.myliverpool.data.library.UserRequest

class NewLibraryRepo private constructor(private val repo: MyLiverpoolRepo){
    
    fun hasBarcode(): LiveData<Boolean> {
        return repo.myUserInfo.map {
            // Null, empty and whitespace-only barcodes all count as missing.
            !it.libraryBarcode.isNullOrBlank()
        }
    }
    
    val checkouts: LiveData<List<ItemLoan>> get() = repo.libraryCheckouts
    
    val requests: LiveData<List<UserRequest>> get() = repo.libraryRequests
    
    fun getBarcode(density: Float): LiveData<ImageBitmap> {
        return repo.myUserInfo.map {
            // A null or empty barcode is encoded as "0", so the writer always gets non-empty
            // content.
            makeQRCode(density, it.libraryBarcode?.ifEmpty { "0" } ?: "0")
        }
    }
    
    suspend fun renewBookDirect(loanId: String): ItemLoan? {
        return repo.renewBookDirect(loanId)
    }
    
    /**
     * Create ImageBitmap QR Barcode
     */
    private fun makeQRCode(density: Float, libraryBarcode: String): ImageBitmap {
    
        // Density is truncated before scaling, so 2.75 gives 2 and a 440-pixel square, and any
        // density below 1 is treated as 1.
        val size = 220 * density.toInt().coerceAtLeast(1)
    
        // A margin of 0 asks ZXing not to add a quiet-zone border, so the matrix is size by size.
        val data =
            MultiFormatWriter().encode(libraryBarcode, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 0))
    
        // Pixels are filled row by row; with size 440, index 441 reads column 1 of row 1.
        val pixels = IntArray(size * size) {
            if (data.get(it % size, it / size)) -0x1000000 else -0x1
        }
        // Return the image bitmap
        return Bitmap
            .createBitmap(size, size, Bitmap.Config.ARGB_8888)
            .also {
                // Write the pixels into the bitmap
                it.setPixels(pixels, 0, size, 0, 0, size, size)
            }.asImageBitmap()
    
    }
    
    companion object {
        
        /**
         * Holds the single instance for the process once it is first built.
         */
        private var instance: NewLibraryRepo? = null
        
        /**
         * The lock stops two concurrent first calls from each building an instance; ctx is used
         * only on that first build.
         */
        fun getInstance(ctx: Context) = synchronized(this) {
            instance.let {
                if (it != null) {
                    it
                } else {
                    NewLibraryRepo(MyLiverpoolRepo.getInstance(ctx)).also { instance = it }
                }
            }
            
        }
    }
}
