/*
 * Binds the chat screen's views for ButterKnife: `bind` finds each required view by its resource
 * ID in `source`, casts it to the declared field type and stores it on the `ChatActivity` target,
 * and `unbind` clears the same fields again. `ChatActivity.onCreate` calls
 * `ButterKnife.bind(this)`, which leads here, and that must happen before any method reads these
 * fields. The field names and IDs must match the `@Bind` annotations in `ChatActivity` and the
 * `activity_chat` layout.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * The type parameter lets this binder fill any subclass of `ChatActivity`. It writes the fields
 * directly, so they must stay at least package-visible in `ChatActivity`.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` does not return null for a missing ID; ButterKnife raises an error instead.
   * The quoted "field '…'" text only names the field in that error. `castView` performs the cast
   * to the field's declared type, so a layout view of the wrong class fails here rather than later
   * in `initView`. The 21 lookups run in field order and have no dependency on each other.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarChat, "field 'toolbarChat'");
    target.toolbarChat = finder.castView(view, R.id.toolbarChat, "field 'toolbarChat'");
    view = finder.findRequiredView(source, R.id.textChatName, "field 'textChatName'");
    target.textChatName = finder.castView(view, R.id.textChatName, "field 'textChatName'");
    view = finder.findRequiredView(source, R.id.btnDoctInfo, "field 'btnDoctInfo'");
    target.btnDoctInfo = finder.castView(view, R.id.btnDoctInfo, "field 'btnDoctInfo'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    view = finder.findRequiredView(source, R.id.listViewMessageItems, "field 'listViewMessageItems'");
    target.listViewMessageItems = finder.castView(view, R.id.listViewMessageItems, "field 'listViewMessageItems'");
    view = finder.findRequiredView(source, R.id.btnVoice, "field 'btnVoice'");
    target.btnVoice = finder.castView(view, R.id.btnVoice, "field 'btnVoice'");
    view = finder.findRequiredView(source, R.id.editTextMessageInput, "field 'editTextMessageInput'");
    target.editTextMessageInput = finder.castView(view, R.id.editTextMessageInput, "field 'editTextMessageInput'");
    view = finder.findRequiredView(source, R.id.btnVoiceArrow, "field 'btnVoiceArrow'");
    target.btnVoiceArrow = finder.castView(view, R.id.btnVoiceArrow, "field 'btnVoiceArrow'");
    view = finder.findRequiredView(source, R.id.btnFace, "field 'btnFace'");
    target.btnFace = finder.castView(view, R.id.btnFace, "field 'btnFace'");
    view = finder.findRequiredView(source, R.id.btnMoreFunction, "field 'btnMoreFunction'");
    target.btnMoreFunction = finder.castView(view, R.id.btnMoreFunction, "field 'btnMoreFunction'");
    view = finder.findRequiredView(source, R.id.btnSendMessage, "field 'btnSendMessage'");
    target.btnSendMessage = finder.castView(view, R.id.btnSendMessage, "field 'btnSendMessage'");
    view = finder.findRequiredView(source, R.id.layoutEmojis, "field 'layoutEmojis'");
    target.layoutEmojis = finder.castView(view, R.id.layoutEmojis, "field 'layoutEmojis'");
    view = finder.findRequiredView(source, R.id.vPagerEmoji, "field 'vPagerEmoji'");
    target.vPagerEmoji = finder.castView(view, R.id.vPagerEmoji, "field 'vPagerEmoji'");
    view = finder.findRequiredView(source, R.id.layoutVoice, "field 'layoutVoice'");
    target.layoutVoice = finder.castView(view, R.id.layoutVoice, "field 'layoutVoice'");
    view = finder.findRequiredView(source, R.id.chronometer, "field 'chronometer'");
    target.chronometer = finder.castView(view, R.id.chronometer, "field 'chronometer'");
    view = finder.findRequiredView(source, R.id.btnSendVoice, "field 'btnSendVoice'");
    target.btnSendVoice = finder.castView(view, R.id.btnSendVoice, "field 'btnSendVoice'");
    view = finder.findRequiredView(source, R.id.layoutMedia, "field 'layoutMedia'");
    target.layoutMedia = finder.castView(view, R.id.layoutMedia, "field 'layoutMedia'");
    view = finder.findRequiredView(source, R.id.btnSendPhoto, "field 'btnSendPhoto'");
    target.btnSendPhoto = finder.castView(view, R.id.btnSendPhoto, "field 'btnSendPhoto'");
    view = finder.findRequiredView(source, R.id.btnCamera, "field 'btnCamera'");
    target.btnCamera = finder.castView(view, R.id.btnCamera, "field 'btnCamera'");
    view = finder.findRequiredView(source, R.id.btnSendFile, "field 'btnSendFile'");
    target.btnSendFile = finder.castView(view, R.id.btnSendFile, "field 'btnSendFile'");
    view = finder.findRequiredView(source, R.id.btnMicroVideo, "field 'btnMicroVideo'");
    target.btnMicroVideo = finder.castView(view, R.id.btnMicroVideo, "field 'btnMicroVideo'");
  }

  /**
   * Sets every bound field back to null so the views can be released. Any `ChatActivity` code that
   * runs after this would see null views.
   */
  @Override public void unbind(T target) {
    target.toolbarChat = null;
    target.textChatName = null;
    target.btnDoctInfo = null;
    target.progressBarLoadMore = null;
    target.listViewMessageItems = null;
    target.btnVoice = null;
    target.editTextMessageInput = null;
    target.btnVoiceArrow = null;
    target.btnFace = null;
    target.btnMoreFunction = null;
    target.btnSendMessage = null;
    target.layoutEmojis = null;
    target.vPagerEmoji = null;
    target.layoutVoice = null;
    target.chronometer = null;
    target.btnSendVoice = null;
    target.layoutMedia = null;
    target.btnSendPhoto = null;
    target.btnCamera = null;
    target.btnSendFile = null;
    target.btnMicroVideo = null;
  }
}
