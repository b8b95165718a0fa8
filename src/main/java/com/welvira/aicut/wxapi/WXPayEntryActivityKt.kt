package com.welvira.aicut.wxapi
