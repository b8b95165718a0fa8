package com.welvira.aicut.base
