package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The unread-message summary, one MessageWrapper per vid; the list is also used as a local cache
 * that later responses are merged into.
 */
public class MyMessagesData extends ContractBase {
	public class Result {
		public List<MessageWrapper> last_msg_summary;
	}

	public Result result;

	/**
	 * True when this summary differs from the cached one: a different number of groups, a vid
	 * missing from the cache, or a different count for the same vid. For example, cached vid 3
	 * with count 2 against current vid 3 with count 5 returns true.
	 */
	public boolean hasNewMessage(MyMessagesData cachedMessage) {
		boolean result = false;

		do {
			// With nothing cached, any non-empty current summary counts as new.
			if (cachedMessage == null || cachedMessage.result == null
					|| cachedMessage.result.last_msg_summary == null
					|| cachedMessage.result.last_msg_summary.size() == 0) {
				if (this.result != null && this.result.last_msg_summary != null
						&& this.result.last_msg_summary.size() != 0) {
					result = true;
					break;
				}
				result = false;
				break;
			}

			if (this.result.last_msg_summary.size() != cachedMessage.result.last_msg_summary
					.size()) {
				result = true;
				break;
			}

			boolean hasFound = false;

			for (MessageWrapper currentMessageWrapper : this.result.last_msg_summary) {
				hasFound = false;
				for (MessageWrapper cachedMessageWrapper : cachedMessage.result.last_msg_summary) {
					// If a vid appears more than once, only its first cached occurrence is
					// compared.
					if (cachedMessageWrapper.vid != currentMessageWrapper.vid) {
						continue;
					}
					if (cachedMessageWrapper.count != currentMessageWrapper.count) {
						result = true;
						// hasFound stays false here, so the outer check also sets true and stops
						// the scan.
						break;
					}
					hasFound = true;
					break;
				}
				if (!hasFound) {
					result = true;
					break;
				}
			}
		} while (false);
		return result;
	}

	/**
	 * Merges incoming groups into this summary by vid. Existing groups gain only the messages they
	 * lack, and unknown vids are appended at the end. The count, title and avatar of an existing
	 * group are never updated here.
	 */
	public void addCachedMessage(List<MessageWrapper> last_msg_summary) {
		if (last_msg_summary != null && last_msg_summary.size() > 0) {
			if (result == null) {
				result = new Result();
			}
			if (result.last_msg_summary != null && result.last_msg_summary.size() > 0) {
				List<MessageWrapper> newGroup = null;
				boolean hasFound = false;
				for (MessageWrapper messageWrapper : last_msg_summary) {
					hasFound = false;
					for (MessageWrapper myMessageWrapper : result.last_msg_summary) {
						if (messageWrapper.vid != myMessageWrapper.vid) {
							continue;
						}
						if (myMessageWrapper.msgs != null && myMessageWrapper.msgs.size() > 0) {
							if (messageWrapper.msgs != null && messageWrapper.msgs.size() > 0) {
								boolean isChanged = false;
								for (Message message : messageWrapper.msgs) {
									// Duplicates are detected through Message.equals.
									if (!myMessageWrapper.msgs.contains(message)) {
										myMessageWrapper.msgs.add(message);
										isChanged = true;
									}
								}
								if (isChanged) {
									// Sorted only when something was added, using Message's
									// natural ordering.
									Collections.sort(myMessageWrapper.msgs);
								}
							}
						} else {
							// An existing group with no messages takes the incoming list by
							// reference, not a copy.
							myMessageWrapper.msgs = messageWrapper.msgs;
						}
						hasFound = true;
						break;
					}
					if (!hasFound) {
						if (newGroup == null) {
							newGroup = new ArrayList<MessageWrapper>();
						}
						newGroup.add(messageWrapper);
					}
				}
				if (newGroup != null && newGroup.size() > 0) {
					result.last_msg_summary.addAll(newGroup);
				}
			} else {
				// An empty cache adopts the caller's list itself, so later merges change that
				// list.
				result.last_msg_summary = last_msg_summary;
			}
		}
	}

	public int getSize() {
		return getMessageWrappers() == null ? 0 : getMessageWrappers().size();
	}

	/**
	 * Returns -1 when index is past the end or the slot holds null.
	 */
	public int getVid(int index) {
		int resultVid = -1;
		if (getSize() > index && getMessageWrappers().get(index) != null) {
			resultVid = getMessageWrappers().get(index).vid;
		}
		return resultVid;
	}

	/**
	 * Returns 0 for an out-of-range index or a null wrapper.
	 */
	public int getNewMessagesCount(int index) {
		int result = 0;
		do {
			if (this.result.last_msg_summary == null
					|| this.result.last_msg_summary.size() == 0) {
				break;
			}
			if (this.result.last_msg_summary != null
					&& this.result.last_msg_summary.size() > 0
					&& index >= this.result.last_msg_summary.size()) {
				break;
			}
			MessageWrapper indexedMessageWrapper = getMessageWrapper(index);
			if (indexedMessageWrapper == null) {
				break;
			} else {
				result = indexedMessageWrapper.count;
			}
		} while (false);
		return result;
	}

	/**
	 * Returns the count of the first non-null group with this vid, or 0 if there is none.
	 */
	public int getNewMessagesCountById(int targetVid) {
		if (result == null || result.last_msg_summary == null
				|| result.last_msg_summary.size() == 0) {
			return 0;
		}
		for (MessageWrapper msgWrapper : result.last_msg_summary) {
			if (msgWrapper == null || msgWrapper.vid != targetVid) {
				continue;
			}
			return msgWrapper.count;
		}
		return 0;
	}

	public List<Message> getNewMessages(int index) {
		MessageWrapper indexedMessageWrapper = getMessageWrapper(index);
		return indexedMessageWrapper == null ? null : indexedMessageWrapper.msgs;
	}

	public Message getFirstNewMessage(int index) {
		List<Message> indexedMessageWrapper = getNewMessages(index);
		return indexedMessageWrapper == null || indexedMessageWrapper.size() <= 0 ? null : indexedMessageWrapper.get(0);
	}

	public String getMessageTitle(int index) {
		MessageWrapper indexedMessageWrapper = getMessageWrapper(index);
		return indexedMessageWrapper == null ? null : indexedMessageWrapper.title;
	}

	public String getMessageAvatarUrlStr(int index) {
		MessageWrapper indexedMessageWrapper = getMessageWrapper(index);
		return indexedMessageWrapper == null ? null
				: indexedMessageWrapper.teacher_avatar_url != null ? indexedMessageWrapper.teacher_avatar_url.url : null;
	}

	public void clear() {
		if (getMessageWrappers() != null) {
			getMessageWrappers().clear();
		}
		if (result != null && result.last_msg_summary != null
				&& result.last_msg_summary.size() > 0) {
			result.last_msg_summary.clear();
		}
	}

	/**
	 * Total and current size are the same because this summary is never paged.
	 */
	public int getTotalCount() {
		return getSize();
	}

	public int getCurrentSize() {
		return getSize();
	}

	public MessageWrapper getMessageWrapper(int index) {
		return getSize() <= index ? null : getMessageWrappers().get(index);
	}

	/**
	 * Returns the live list, so callers that modify it change this object.
	 */
	public List<MessageWrapper> getMessageWrappers() {
		return result == null ? null : result == null ? null
				: result.last_msg_summary == null ? null : result.last_msg_summary;
	}
}
