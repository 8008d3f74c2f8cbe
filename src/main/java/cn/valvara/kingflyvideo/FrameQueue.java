/*
 * First-in, first-out queue of frames, with every access locked on the queue itself; dequeue
 * returns null when empty, and enqueue always reports success.
 */
package cn.valvara.kingflyvideo;

import java.util.LinkedList;
import java.util.List;

public class FrameQueue {
	private List items;

	public FrameQueue() {
		this.items = new LinkedList();
	}

	public Frame dequeue() {
		synchronized (this) {
			if (this.items.isEmpty())
				return null;

			return (Frame) this.items.remove(0);
		}
	}

	public boolean enqueue(Frame item) {
		synchronized (this) {
			this.items.add(item);
		}

		return true;
	}

	public void clear() {
		synchronized (this) {
			this.items.clear();
		}
	}
}
