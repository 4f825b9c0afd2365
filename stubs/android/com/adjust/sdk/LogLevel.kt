// Stand-in for the Adjust attribution SDK's log levels (com.adjust.sdk), which can't be had here.
package com.adjust.sdk

enum class LogLevel { SUPRESS }
