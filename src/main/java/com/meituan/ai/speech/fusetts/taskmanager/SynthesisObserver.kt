/*
 * Declares no members of its own; it is SynthesisListener under a separate type name.
 */
package com.meituan.ai.speech.fusetts.taskmanager

import com.meituan.ai.speech.fusetts.synthesis.SynthesisListener

interface SynthesisObserver : SynthesisListener
