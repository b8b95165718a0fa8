package com.welvira.aicut.viewmodel
