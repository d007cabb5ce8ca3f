/*
 * Keeps the attachments in its own list and shows each one as a square picture, downloaded from
 * QuickBlox content by attachment id whenever its row is bound. add and clear change the list and
 * notify the RecyclerView. A tap on a picture removes that attachment, and getAttachments hands
 * out a copy of what is left.
 */
package com.etebarian.meowbottomnavigaion.quickblox.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.chat.model.QBAttachment
import com.quickblox.content.QBContent
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import java.io.InputStream

/**
 * Thumbnails of the uploaded attachments that go with the next message. Tapping one drops it; a
 * thumbnail that cannot be fetched goes to errorListener.
 */
class AttachmentPreviewAdapter(private val context: Context, private val errorListener: AttachmentUploadErrorListener) :
    RecyclerView.Adapter<AttachmentPreviewAdapter.PreviewViewHolder>() {

    private val attachments = ArrayList<QBAttachment>()

    fun add(attachment: QBAttachment) {
        attachments.add(attachment)
        notifyItemInserted(attachments.size - 1)
    }

    fun getAttachments(): List<QBAttachment> {
        // A new list on each call, so the caller can keep or change it without touching the rows
        // shown here.
        return ArrayList(attachments)
    }

    fun clear() {
        attachments.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val size = Utils.convertDipToPixels(context, 64f)
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PreviewViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val attachment = attachments[position]
        // A recycled view still shows its previous row's picture; clearing it keeps that picture
        // from showing while the new download runs.
        holder.imageView.setImageBitmap(null)
        holder.imageView.setOnClickListener {
            // The index is looked up at tap time because earlier removals shift positions. When
            // the attachment is already gone, as on a second quick tap, indexOf gives -1 and
            // nothing changes.
            val index = attachments.indexOf(attachment)
            if (index >= 0) {
                attachments.removeAt(index)
                notifyItemRemoved(index)
            }
        }
        QBContent.downloadFile(attachment.id, null, null).performAsync(object : QBEntityCallback<InputStream> {
            override fun onSuccess(inputStream: InputStream, bundle: Bundle?) {
                // use closes the stream once it is decoded; if decodeStream cannot read the data
                // it returns null, and the view stays empty.
                inputStream.use { holder.imageView.setImageBitmap(BitmapFactory.decodeStream(it)) }
            }

            override fun onError(e: QBResponseException) {
                errorListener.onAttachmentUploadError(e)
            }
        })
    }

    class PreviewViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    interface AttachmentUploadErrorListener {
        fun onAttachmentUploadError(e: QBResponseException)
    }
}
